package com.minevia.modus.net;

import a.aa;
import a.ab;
import a.t;
import a.z;

import b.c_2;

import java.io.IOException;

/**
 * 拦截器，组装http请求参数、返回耗时和状态等文本
 */
public final class LoggingInterceptor implements t {

    @Override
    public ab a(t.a_2 chain) throws IOException {
        z request = chain.a();

        long t1 = System.nanoTime();
        String.format("Sending request %s on %s%n%s%n%s", request.a_4, chain.b(), request.c, requestBodyToString(request.d_2));

        ab response = chain.a(request);

        long t2 = System.nanoTime();
        String.format("Received response for %s in %.1fms%n%s", response.a_4.a_4, (t2 - t1) / 1e6d, response.f);

        return response;
    }

    private static String requestBodyToString(final aa request) {
        if (request != null) {
            try {
                final c_2 buffer = new c_2();
                request.a(buffer);
                return buffer.l();
            } catch (final IOException e) {
            }
        }
        return "";
    }
}
