// Stand-in for the Appodeal ads SDK (not served here; see README): an error reported by initialisation.
package com.appodeal.ads.initializing;

public class ApdInitializationError extends Exception {
}
