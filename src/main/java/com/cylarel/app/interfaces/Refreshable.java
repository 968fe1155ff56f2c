/*
 * One no-argument callback; implementers reload and redraw their own content.
 */
package com.cylarel.app.interfaces;

/**
 * A screen or page that reloads what it shows.
 */
public interface Refreshable {

    void refresh();
}
