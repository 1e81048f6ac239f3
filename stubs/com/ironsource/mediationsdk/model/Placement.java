package com.ironsource.mediationsdk.model;

/**
 * Stand-in for ironSource's ad placement (see IronSource); nothing here hands one out.
 */
public class Placement {
}
