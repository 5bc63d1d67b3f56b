package com.viterbi.common.entitys;

/** A failed web request. */
public class APIException extends Exception {
    public APIException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
