package router;

public class RouterBuilder {

    /**
     * @param chain the first node of the chain; the request runs through it and the nodes after it
     */
    public Router build(RouterInterceptor chain) {
        return new Router(chain);
    }
}
