package com.ellatec.deltatweaks.api;

/**
 * Narrow contract that only reports whether multi-selection is active.
 */
public interface MultiSelectorState {
    boolean deltaTweaks$isMultiSelecting();
}
