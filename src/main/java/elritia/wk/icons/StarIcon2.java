/*
 * Draws a 520 by 514 star with 11 flat-tipped rays, mirrored about x = 260. It is filled with a
 * radial gradient that runs from its first color at the center to white. The gradient is defined
 * on a unit square in onPrepare and is mapped onto the icon on each onChange through a local
 * matrix built from two matrices taken from the style argument.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.Looper;

import cn.elravo.svg.SvgNode;

public final class StarIcon2 extends SvgNode {

	public StarIcon2() {
		alpha = 0;
		width = 520;
		height = 514;
		minSdkVersion = 0;
	}

	@Override
	public void onChange(Object... args) {
		Canvas canvas = (Canvas) args[0];
		Looper style = (Looper) args[1];
		Matrix matrix = obtainMatrix(style);
		// These steps stretch and turn the unit-square gradient. With pre-concatenation, the later
		// call acts first on a point, so y is scaled by 1.5 and the result is then rotated 90
		// degrees, between the shifts by -0.5 and +0.5.
		translateMatrix(matrix, 0.5f, 0.5f);
		matrix.preScale(1f, 1f);
		matrix.preRotate(90f);
		matrix.preScale(1f, 1.5f);
		translateMatrix(matrix, -0.5f, -0.5f);
		Paint paint = obtainPaint(style);
		paint.setFlags(389);
		paint.setStyle(Paint.Style.FILL);
		Paint paintColor = obtainPaintCopy(style, paint);
		Path path = obtainPath(style);
		// The outline alternates one inner corner with two outer points, so each ray ends in a
		// flat edge; the top ray, for example, runs from x 226.2 to 293.8 at y 0.5. The path spans
		// x 0.9 to 519.1 and y 0.5 to 513.6.
		moveTo(path, 235.5f, 173.7f);
		lineTo(path, 226.2f, 0.5f);
		lineTo(path, 293.8f, 0.5f);
		lineTo(path, 284.5f, 173.7f);
		lineTo(path, 371.2f, 23.3f);
		lineTo(path, 427.9f, 60.1f);
		lineTo(path, 325.4f, 200.9f);
		lineTo(path, 479.0f, 119.0f);
		lineTo(path, 507.5f, 180.3f);
		lineTo(path, 346.4f, 245.2f);
		lineTo(path, 519.1f, 260.1f);
		lineTo(path, 509.7f, 327.1f);
		lineTo(path, 339.4f, 293.8f);
		lineTo(path, 476.2f, 400.4f);
		lineTo(path, 431.9f, 451.5f);
		lineTo(path, 307.3f, 330.9f);
		lineTo(path, 364.0f, 495.0f);
		lineTo(path, 299.0f, 513.6f);
		lineTo(path, 260.0f, 343.9f);
		lineTo(path, 221.0f, 513.6f);
		lineTo(path, 156.0f, 495.0f);
		lineTo(path, 212.7f, 330.9f);
		lineTo(path, 88.1f, 451.5f);
		lineTo(path, 43.8f, 400.4f);
		lineTo(path, 180.6f, 293.8f);
		lineTo(path, 10.3f, 327.1f);
		lineTo(path, 0.9f, 260.1f);
		lineTo(path, 173.6f, 245.2f);
		lineTo(path, 12.5f, 180.3f);
		lineTo(path, 41.0f, 119.0f);
		lineTo(path, 194.6f, 200.9f);
		lineTo(path, 92.1f, 60.1f);
		lineTo(path, 148.8f, 23.3f);
		lineTo(path, 235.5f, 173.7f);
		path.close();
		Matrix native_shader5 = obtainMatrix(style);
		translateMatrix(native_shader5, 0f, 0f);
		// Scaling by the icon size maps the unit-square gradient onto the box. The 0.3 radius
		// becomes 0.45 along x after the stretch and rotation, so 0.45 × 520 = 234 units
		// horizontally and 0.3 × 514 ≈ 154 vertically, centered at (260, 257).
		native_shader5.preScale(520f, 514f);
		native_shader5.preConcat(matrix);
		// The shader object is shared, and its local matrix is overwritten on every call, so it
		// has to be set before the draw that uses it.
		shaders[0].setLocalMatrix(native_shader5);
		paintColor.setShader(shaders[0]);
		path.setFillType(Path.FillType.WINDING);
		canvas.drawPath(path, paintColor);
		resetPools(style);
	}

	@Override
	protected void onPrepare() {
		// The center (0.5, 0.5) and radius 0.3 are unit-square coordinates that take effect
		// through the matrix set in onChange. CLAMP keeps white beyond the radius, which covers
		// the ray tips.
		shaders = new Shader[] {
			createRadialGradient(0.5f, 0.5f, 0.3f,
					new int[]{0xfffedea0, 0xffffffff},
					new float[]{0f, 1f},
					Shader.TileMode.CLAMP)
		};
	}
}
