// Stand-in for the VIVO ad SDK (not the SDK).
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public static final int NOT_INITIALISED = 1;
    public static final int NO_POSITION_ID = 2;

    private final int code;
    private final String message;

    public VivoAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + ", message=" + message + "}";
    }
}
