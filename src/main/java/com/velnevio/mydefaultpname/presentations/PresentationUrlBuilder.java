/*
 * The link is computed once in the constructor and kept in url, while account and presentation are
 * only stored.
 */
package com.velnevio.mydefaultpname.presentations;

import com.velnevio.mydefaultpname.account.AccountDetails;

/**
 * Builds the link that a presentation's or poster's video opens: the given link, with the
 * signed-in account's id and access level added as query parameters when an account is given.
 */
public final class PresentationUrlBuilder {
    public final AccountDetails account;
    public final Presentation presentation;
    public final String url;

    public PresentationUrlBuilder(AccountDetails account, Presentation presentation, String link) {
        this.account = account;
        this.presentation = presentation;
        if (link == null || account == null) {
            url = link;
        } else {
            // A link that already has a query gets "&", and any other gets "?": "page?id=5"
            // becomes "page?id=5&AccountID=…&aal=…". A null link stays null.
            url = link + (link.contains("?") ? "&" : "?") + "AccountID=" + account.getAccountID()
                    + "&aal=" + account.getAccountAccessLevel();
        }
    }
}
