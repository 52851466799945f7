package com.cylario.software.enums;

/**
 * How a list is loaded: the first load, a pull to refresh, or the next page. The screens pass its
 * ordinal through Message.arg1 and compare it with the constants' ordinals.
 */
public enum LoadType {
    Normal,
    Refresh,
    LoadMore
}
