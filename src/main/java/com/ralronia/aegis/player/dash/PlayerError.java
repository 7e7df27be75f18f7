/*
 * Holds an error code, its message and the ResponseInfo describing the failed request or
 * exception.
 */
package com.ralronia.aegis.player.dash;

class PlayerError {
    final int code;
    final String message;
    final ResponseInfo detail;

    PlayerError(int code, String message, ResponseInfo detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
