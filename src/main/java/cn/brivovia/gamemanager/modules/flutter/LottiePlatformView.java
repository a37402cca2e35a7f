package cn.brivovia.gamemanager.modules.flutter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

/**
 * A Lottie animation embedded in a Flutter page. The creation arguments name the animation
 * ("assetName" from assets, or "json" inline) and whether it loops ("loop") and starts at once
 * ("autoPlay", default true).
 */
public class LottiePlatformView implements PlatformView {

    private final LottieAnimationView animationView;

    public LottiePlatformView(Context context, int id, Object args, PluginRegistry.Registrar registrar) {
        animationView = new LottieAnimationView(context);
        animationView.setId(id);
        if (args instanceof Map) {
            Map<?, ?> params = (Map<?, ?>) args;
            Object assetName = params.get("assetName");
            Object json = params.get("json");
            if (assetName instanceof String && !TextUtils.isEmpty((String) assetName)) {
                animationView.setAnimation((String) assetName);
            } else if (json instanceof String && !TextUtils.isEmpty((String) json)) {
                animationView.setAnimationFromJson((String) json);
            }
            animationView.loop(Boolean.TRUE.equals(params.get("loop")));
            if (!Boolean.FALSE.equals(params.get("autoPlay"))) {
                animationView.playAnimation();
            }
        }
    }

    @Override
    public View getView() {
        return animationView;
    }

    @Override
    public void dispose() {
        animationView.cancelAnimation();
    }
}
