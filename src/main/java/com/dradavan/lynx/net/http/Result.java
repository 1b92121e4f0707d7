/*
 * Immutable outcome of one request: a ResultCode plus a message. Only the package factories create
 * it. Success and cancellation carry fixed messages, while a failure carries the status line,
 * exception text or PARSE_ERROR built by HttpExecutor.
 */
package com.dradavan.lynx.net.http;

/**
 * 请求结果类
 *
 */
public class Result {
    private final ResultCode code;
    private final String message;

    /**
     * Result.
     *
     * @param code    结果码.
     * @param message 结果信息.
     */
    private Result(ResultCode code, String message) {
        this.code = code;
        this.message = message;
    }

    static Result success() {
        return new Result(ResultCode.SUCCESS, "NET_SUCCESS");
    }

    static Result failure(String message) {
        return new Result(ResultCode.FAILED, message);
    }

    static Result cancelled() {
        return new Result(ResultCode.CANCEL, "NET_CANCEL");
    }

    /**
     * Returns result code.
     *
     * @return code.
     */
    public ResultCode getCode() {
        return this.code;
    }

}
