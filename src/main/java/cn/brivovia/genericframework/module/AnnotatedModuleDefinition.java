/*
 * Builds a module's controller list by reflection: a subclass supplies class names, and
 * getControllers turns each name into a ControllerData whose id is that name and whose messages
 * come from the class's ControllerMessages annotation. The descriptor has no fragments and reports
 * TYPE_ONE.
 */
package cn.brivovia.genericframework.module;

import android.text.TextUtils;

import cn.brivovia.genericframework.basic.ControllerData;
import cn.brivovia.genericframework.basic.ControllerMessages;

public abstract class AnnotatedModuleDefinition extends ModuleDescriptorBase{
    public AnnotatedModuleDefinition(){

    }

    public abstract String[] getAnnotatedClassNames();

    @Override
    public ControllerData[] getControllers() {
        String[] classNames = getAnnotatedClassNames();
        // A null or empty name list yields null rather than an empty array, so callers must handle
        // a null controller list.
        if(classNames == null || classNames.length == 0){
            return null;
        }else{
            ControllerData[] datas = new ControllerData[classNames.length];
            for(int i = 0 ;i < classNames.length;i++){
                String className = classNames[i];
                datas[i] = new ControllerData();
                datas[i].id = className;
                datas[i].messages = loadAnnotationMessages(className);
            }
            return datas;
        }
    }

    /**
     * Returns null for an empty name, a class that cannot be loaded, or a class without the
     * annotation; any exception from loading is swallowed. Class.forName also initializes the
     * class, so its static initializers run here.
     */
    private String[] loadAnnotationMessages(String className) {
        if(TextUtils.isEmpty(className)){
            return null;
        }

        try {
            Class c = Class.forName(className);
            if(c == null)
                return null;

            if(c.isAnnotationPresent(ControllerMessages.class)){
                ControllerMessages annotation = (ControllerMessages)c.getAnnotation(ControllerMessages.class);
                if(annotation != null){
                    return annotation.messages();
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    @Override
    public String[] getFragments() {
        return null;
    }

    @Override
    public int getType() {
        return ModuleConstants.TYPE_ONE;
    }
}
