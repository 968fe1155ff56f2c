package com.cylarel.app.interfaces;

/**
 * A screen or page that reloads what it shows. Implementers name the operation in one of three
 * ways: each default passes on to the next, so implementing any one of them answers all three
 * (an implementer must implement at least one).
 */
public interface Refreshable {

    default void refresh() {
        refreshCurrent();
    }

    default void refreshCurrent() {
        refreshCurrentPage();
    }

    default void refreshCurrentPage() {
        refresh();
    }
}
