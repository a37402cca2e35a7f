/*
 * Runnable that appends its provider to SvgRegistry.nodeProviders on whatever thread runs it.
 */
package cn.elravo.svg;

final class ProviderRegistrar implements Runnable {
    final SvgProvider provider;

    ProviderRegistrar(SvgProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void run() {
        SvgRegistry.nodeProviders.add(provider);
    }
}
