/*
 * Looks up resource IDs by name within the context's own package, with one helper per resource
 * type, so code can find resources without compile-time R references.
 */
package com.jaldevio.sdk.android.util;

import android.content.Context;

public class ResourceUtil {
    /** 
     * 工具类 
     * @param ctx 上下文 
     * @param name 资源名称 
     */
    public static int getDrawableId(Context ctx, String name){
        // getIdentifier returns 0 when no resource of that name and type exists, so callers should
        // check for 0 before using the ID.
        return ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName());
    }
    
    public static int getLayoutId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "layout", ctx.getPackageName());
    }
    
    public static int getId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
    }
    
    public static int getStringId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
    }
    
    public static int getStyleId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "style", ctx.getPackageName());
    }
    
    public static int getColorId(Context ctx, String name){
        return ctx.getResources().getIdentifier(name, "color", ctx.getPackageName());
    }
}
