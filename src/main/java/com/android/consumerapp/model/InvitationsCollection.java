/*
 * Holds a list of invitations with long count and total, starting as an empty list and zeros.
 */
package com.android.consumerapp.model;

import com.callador.goldstar.model.Invitation;

import java.util.ArrayList;

public class InvitationsCollection {
	public final ArrayList<Invitation> content;
	public long count;
	public long total;

	public InvitationsCollection() {
		content = new ArrayList<>();
		count = 0;
		total = 0;
	}
}
