/*
 * Uses reflection to check the numeric resource ids held in ResourceIds against the app's built
 * resources. For the dimen, color and drawable holders, each public int field must resolve to an
 * entry whose name equals the field's own name. For StyleableIds, each attribute in a held int
 * array must appear in the built R.styleable array of the same name.
 */
package cn.brivovia.library;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The resource ids that the code holds as numbers name the resources they are meant for. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void heldIdsNameTheirResources() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (Class<?> holder : Arrays.asList(ResourceIds.DimenIds.class, ResourceIds.ColorIds.class,
                ResourceIds.DrawableIds.class)) {
            for (Field field : holder.getFields()) {
                // Only int fields are resource ids; fields of other types are skipped.
                if (field.getType() == int.class) {
                    // getResourceEntryName throws Resources.NotFoundException for an id that no
                    // resource has, which fails the test just as a name mismatch does.
                    assertEquals(holder.getSimpleName(), field.getName(), res.getResourceEntryName(field.getInt(null)));
                }
            }
        }
    }

    /** Each attribute of a held styleable array is one that aapt built into that styleable. */
    @Test
    public void heldStyleableArraysUseBuiltAttributes() throws Exception {
        for (Field field : ResourceIds.StyleableIds.class.getFields()) {
            if (field.getType() == int[].class) {
                // getField throws NoSuchFieldException when the built styleable has no array of
                // that name, failing the test.
                int[] built = (int[]) elritia.wk.R.styleable.class.getField(field.getName()).get(null);
                for (int attr : (int[]) field.get(null)) {
                    // Only membership is checked; the order and the count of the built array may
                    // differ from the held one.
                    assertTrue(field.getName() + " " + attr, Arrays.stream(built).anyMatch(id -> id == attr));
                }
            }
        }
    }
}
