package com.ibopro.player.models;

/** The screen's words; SearchFragment reads no member of it. */
public class WordModels {
}
