/*
 * Holds a handout's token and URL, and derives the local file name from the token.
 */
package com.velnevio.mydefaultpname.schedules;

/**
 * A speaker handout of the schedule: the token that names the file and the address it is fetched
 * from.
 */
public final class SchedulePdf {
    public final String token;
    public final String url;

    public SchedulePdf(String token, String url) {
        this.token = token;
        this.url = url;
    }

    /** The name of the local copy, e.g. token "h6102" gives "h6102.pdf". */
    public String getFilename() {
        // The suffix check is case-sensitive: "h6102.PDF" becomes "h6102.PDF.pdf".
        return token.endsWith(".pdf") ? token : token + ".pdf";
    }
}
