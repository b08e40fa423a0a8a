package com.miteto;

/**
 * Keeps the player view that currently owns the media engine.
 */
public class MiteToPlayerManager {
    private static MiteToPlayer currentJzvd;

    public static MiteToPlayer getCurrentJzvd() {
        return currentJzvd;
    }

    public static void setCurrentJzvd(MiteToPlayer jzvd) {
        currentJzvd = jzvd;
    }
}
