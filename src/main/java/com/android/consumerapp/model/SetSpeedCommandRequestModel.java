/*
 * Request body for a speed threshold command. The command name is preset, and maxSpeed defaults to
 * zero.
 */
package com.android.consumerapp.model;

public class SetSpeedCommandRequestModel {
	public String assetId = null;
	public String command = "setSpeedThreshold";
	public CommandParametersModel commandParameters = new CommandParametersModel();

	public static class CommandParametersModel {
		public int maxSpeed = 0;
	}
}
