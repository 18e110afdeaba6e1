/*
 * ProxySelector that passes every call to another selector, except that when select rejects the
 * URI with IllegalArgumentException, it answers with a direct connection instead of letting the
 * exception escape.
 */
package app.altitude;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DelegatingProxySelector
        extends ProxySelector {
    public final ProxySelector delegate;

    public DelegatingProxySelector(ProxySelector proxySelector) {
        this.delegate = proxySelector;
    }

    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException exception) {
        this.delegate.connectFailed(uri, socketAddress, exception);
    }

    @Override
    public final List<Proxy> select(URI uri) {
        try {
            List list = this.delegate.select(uri);
            return list;
        } catch (IllegalArgumentException illegalArgumentException) {
            // A one-element mutable list holding Proxy.NO_PROXY, which means connect without any
            // proxy.
            Proxy[] proxyArray = new Proxy[]{Proxy.NO_PROXY};
            return CollectionsKt.mutableListOf(proxyArray);
        }
    }
}
