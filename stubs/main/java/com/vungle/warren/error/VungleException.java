/* Stand-in for the Vungle ad SDK (see Vungle): a failed start. */
package com.vungle.warren.error;

public class VungleException extends Exception {
}
