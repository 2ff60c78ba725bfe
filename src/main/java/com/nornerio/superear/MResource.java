/*
 * Looks up a generated resource id by type name and entry name through reflection on the app's R
 * class. It returns 0 when the type or entry is missing or reflection fails.
 */
package com.nornerio.superear;

import android.content.Context;

/**
 * 项目中R文件中使用的资源ID
 */
public class MResource {
    public static int getIdByName(Context context, String className, String name) {

        int id = 0;
        try {
            Class<?> cls = Class.forName("com.nornerio.superear" + ".R");
            Class<?> subcls = null;
            Class<?>[] classes = cls.getClasses();
            for (int i = 0; i < classes.length; i++) {
                // Nested class names have the form R$layout, so the part after the dollar sign is
                // compared with className.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    subcls = classes[i];
                    break;
                }
            }
            if (subcls != null)
                id = subcls.getField(name).getInt(subcls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }

}
