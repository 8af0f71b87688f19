/*
 * Authenticated executor for the getNeedShowReceiptStyleCredType endpoint that declares the reply
 * as a single String through a static Gson TypeToken. Every instance sends the same request, since
 * nothing varies between constructions.
 */
package com.quaroren.net.certtype;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.auth.AuthJsonServiceClientExecutor;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.communication.QuarorenRequest;

import java.lang.reflect.Type;

/**
 * This request carries no body, so its type is QuarorenRequest<Void>.
 */
public class ExecGetNeedShowReceiptStyleCredTypeInneral extends AuthJsonServiceClientExecutor<QuarorenRequest<Void>, ResponseSingle<String>> {

        private static final String endpoint = "as/open/credType/getNeedShowReceiptStyleCredType";
        private static final TypeToken<ResponseSingle<String>> token = new TypeToken<ResponseSingle<String>>() {
        };

        /**
         * The diamond infers Void from the class's type argument, so no payload value can be
         * supplied to this request.
         */
        public ExecGetNeedShowReceiptStyleCredTypeInneral() {
            super(endpoint, new QuarorenRequest<>());
        }

        @Override
        protected Type getResultType() {
            return token.getType();
        }
}
