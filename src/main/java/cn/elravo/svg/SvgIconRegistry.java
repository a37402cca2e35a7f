package cn.elravo.svg;

/**
 * Start-up entry for icon providers: element providers and node providers both go to SvgRegistry,
 * where SvgDrawables looks ids up.
 */
public final class SvgIconRegistry {

    private SvgIconRegistry() {
    }

    public static void register(SvgResourceProvider provider) {
        SvgRegistry.addProvider(provider);
    }

    public static void register(SvgProvider provider) {
        SvgRegistry.addProvider(provider);
    }
}
