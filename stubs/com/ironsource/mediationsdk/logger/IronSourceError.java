package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for ironSource's error report (see IronSource); the app reads nothing from it.
 */
public class IronSourceError {
}
