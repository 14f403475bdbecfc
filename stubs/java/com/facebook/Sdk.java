// Stand-in for the Facebook SDK, not the real SDK: the SDK's single instance. Nothing here talks
// to Facebook; nobody is signed in and nothing is uploaded.
package com.facebook;

public final class Sdk {
    public static final Sdk INSTANCE = new Sdk();

    private Sdk() {
    }
}
