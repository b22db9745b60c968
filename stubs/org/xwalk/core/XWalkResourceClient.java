package org.xwalk.core;

/**
 * Stand-in for Crosswalk's XWalkResourceClient (a renderer, not rebuilt here): XWalkView asks it
 * whether to take over a url before the page loads it.
 */
public class XWalkResourceClient {

    public XWalkResourceClient(XWalkView view) {
    }

    public boolean shouldOverrideUrlLoading(XWalkView view, String url) {
        return false;
    }
}
