/*
 * Marks int values that may only be 0, 1, 2 or 3, checked at source level only.
 */
package cn.pelvomex.tools.view.image;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({0, 1, 3, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface Corner {
}
