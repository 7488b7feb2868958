package app.endpoints;

public final class UserLoginPaths {
    public static class UserStatusPaths {
        /**
         * All three user paths are /v6; userOrderList shares its name with the /v1 path in
         * ApiRoutes.GoodsOrderPaths.
         */
        public static final String loginStatus = "/v6/user/opUserLoginStatus";
        public static final String clientUserAuth = "/v6/user/clientUserAuth";
        public static final String userOrderList = "/v6/order/getUserOrderList";
    }
}
