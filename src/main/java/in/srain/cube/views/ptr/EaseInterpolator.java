/*
 * Maps animation progress t to an eased fraction by linear interpolation between samples in a
 * fixed lookup table taken at evenly spaced progress points. Inputs at or beyond the ends clamp to
 * 0 and 1, which match the table's first and last entries.
 */
package in.srain.cube.views.ptr;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {

    private static final float[] EASE_TABLE = new float[]{ 0.0F, 0.0F, 0.0001F, 0.0001F, 0.0002F, 0.0004F,
            0.0005F, 0.0007F, 0.0009F, 0.0012F, 0.0015F, 0.0018F, 0.0022F, 0.0026F, 0.003F, 0.0035F, 0.004F,
            0.0046F, 0.0052F, 0.0058F, 0.0064F, 0.0071F, 0.0079F, 0.0087F, 0.0096F, 0.0104F, 0.0114F, 0.0124F,
            0.0135F, 0.0145F, 0.0157F, 0.0169F, 0.0182F, 0.0195F, 0.0209F, 0.0223F, 0.0238F, 0.0254F, 0.027F,
            0.0287F, 0.0305F, 0.0324F, 0.0343F, 0.0364F, 0.0384F, 0.0406F, 0.0428F, 0.0452F, 0.0477F, 0.0502F,
            0.0529F, 0.0557F, 0.0585F, 0.0615F, 0.0646F, 0.0678F, 0.0712F, 0.0747F, 0.0783F, 0.0821F, 0.0861F,
            0.0901F, 0.0945F, 0.0989F, 0.1035F, 0.1084F, 0.1134F, 0.1187F, 0.1243F, 0.13F, 0.1361F, 0.1425F,
            0.1491F, 0.1562F, 0.1635F, 0.1713F, 0.1793F, 0.1879F, 0.197F, 0.2065F, 0.2168F, 0.2275F, 0.239F,
            0.2511F, 0.2641F, 0.2781F, 0.2929F, 0.3088F, 0.326F, 0.3442F, 0.3638F, 0.3846F, 0.4066F, 0.4298F,
            0.4538F, 0.4783F, 0.503F, 0.5275F, 0.5513F, 0.5742F, 0.5961F, 0.6165F, 0.6357F, 0.6538F, 0.6707F,
            0.6864F, 0.7012F, 0.715F, 0.7281F, 0.7403F, 0.7518F, 0.7626F, 0.773F, 0.7826F, 0.7918F, 0.8006F,
            0.8089F, 0.8168F, 0.8245F, 0.8316F, 0.8384F, 0.8451F, 0.8513F, 0.8573F, 0.8631F, 0.8687F, 0.874F,
            0.8791F, 0.884F, 0.8887F, 0.8933F, 0.8976F, 0.9018F, 0.9059F, 0.9098F, 0.9135F, 0.9172F, 0.9206F,
            0.924F, 0.9272F, 0.9304F, 0.9334F, 0.9364F, 0.9392F, 0.9419F, 0.9445F, 0.947F, 0.9494F, 0.9518F,
            0.9541F, 0.9563F, 0.9584F, 0.9605F, 0.9624F, 0.9643F, 0.9661F, 0.9679F, 0.9696F, 0.9713F, 0.9728F,
            0.9744F, 0.9758F, 0.9772F, 0.9786F, 0.9799F, 0.9812F, 0.9824F, 0.9835F, 0.9846F, 0.9856F, 0.9866F,
            0.9876F, 0.9885F, 0.9894F, 0.9902F, 0.9911F, 0.9918F, 0.9925F, 0.9932F, 0.9939F, 0.9945F, 0.995F,
            0.9956F, 0.9961F, 0.9965F, 0.997F, 0.9974F, 0.9978F, 0.9981F, 0.9984F, 0.9987F, 0.999F, 0.9992F,
            0.9994F, 0.9995F, 0.9997F, 0.9998F, 0.9999F, 0.9999F, 1.0F, 1.0F };

    /**
     * Points to the shared static table, which is read here and never written.
     */
    private final float[] table;
    private final float step;

    public EaseInterpolator() {
        table = EASE_TABLE;
        // Spacing between samples: n entries give n - 1 intervals, so an 11-entry table would give
        // a step of 0.1.
        step = 1.0F / (table.length - 1);
    }

    @Override
    public final float getInterpolation(float t) {
        float value;
        if (t >= 1.0F) {
            value = 1.0F;
        } else if (t <= 0.0F) {
            value = 0.0F;
        } else {
            // Picks the sample at or below t. Clamping to length - 2 keeps div + 1 inside the
            // table even if the product rounds up to the last index.
            int div = Math.min((int) ((table.length - 1) * t), table.length - 2);
            // (t - div*step)/step is the position within the interval. Example with step 0.1 and t
            // 0.25: div is 2, the position is 0.5, and the result lies halfway between table[2]
            // and table[3].
            value = table[div] + (t - div * step) / step * (table[(div + 1)] - table[div]);
        }
        return value;
    }
}
