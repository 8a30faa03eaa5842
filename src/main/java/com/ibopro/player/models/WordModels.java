package com.ibopro.player.models;

/**
 * The screen's words. SearchFragment keeps one and reads no member of it.
 */
public class WordModels {
}
