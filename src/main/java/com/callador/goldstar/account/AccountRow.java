/*
 * Holds a mutable title and subtitle for an account row. Because it extends Failure.ErrorFailure,
 * an instance can be passed wherever that failure type is expected.
 */
package com.callador.goldstar.account;

import com.callador.goldstar.core.exception.Failure;

public final class AccountRow extends Failure.ErrorFailure {
  private String title;
  private String subtitle;

  public AccountRow(String title, String subtitle) {
    this.title = title;
    this.subtitle = subtitle;
  }

  public final String getTitle() {
    return title;
  }

  public final String getSubtitle() {
    return subtitle;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }
}
