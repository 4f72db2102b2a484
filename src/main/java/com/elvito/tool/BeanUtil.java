/*
 * Copies data between objects in three ways: cglib BeanCopier for bean-to-bean copies, JavaBeans
 * introspection for map-to-bean and bean-to-map, and a JSON round trip for deep copies. Copiers
 * are built once per source and target class pair and cached in a shared concurrent map.
 * Map-to-bean assignment runs each value through a small numeric converter before calling the
 * setter, and skips, with a debug log, any property it cannot set.
 */
package com.elvito.tool;

import com.fasterxml.jackson.core.type.TypeReference;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.cglib.beans.BeanCopier;
import org.springframework.cglib.core.Converter;

public class BeanUtil {

    private static final Logger logger = LoggerFactory.getLogger(BeanUtil.class);

    /**
     * One generated copier per source-target class pair; nothing in this class removes entries.
     */
    private static final Map<String, BeanCopier> BEAN_COPIER_MAP = new ConcurrentHashMap<>();

    /**
     * Argument order is target first, source second. With no converter, BeanCopier copies only
     * properties readable on the source and writable on the target under the same name and with
     * compatible types.
     */
    public static void copyProperties(Object target, Object source){
        String key = getKey(source, target);
        BeanCopier beanCopier;
        if (!BEAN_COPIER_MAP.containsKey(key)) {
            beanCopier = BeanCopier.create(source.getClass(), target.getClass(), false);
            BEAN_COPIER_MAP.put(key, beanCopier);
        } else {
            beanCopier = BEAN_COPIER_MAP.get(key);
        }
        beanCopier.copy(source, target, null);
    }

    /**
     * A null source gives null, while a null class is rejected before any instance is made.
     */
    public static <T> T toBean(Object source, Class<T> clazz){
        if(source == null){
            return null;
        }
        Objects.requireNonNull(clazz);
        T result = null;
        try {
            // Needs an accessible no-arg constructor; construction failures are rethrown unchecked.
            result = clazz.newInstance();
            copyProperties(result, source);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    /**
     * Map elements are filled by property name through fromMap and other elements are copied
     * through toBean, so a null element or an empty map becomes a null entry in the result.
     */
    public static <T> List<T> copyToList(Collection<?> collection, Class<T> targetType) {
        if (null == collection) {
            return null;
        }
        if (collection.isEmpty()) {
            return new ArrayList<>(0);
        }
        return collection.stream().map(x -> {
            if(x instanceof Map){
                return fromMap(targetType, (Map<String, Object>) x);
            }
            return toBean(x, targetType);
        }).collect(Collectors.toList());
    }

    public static <T> T ifNullThen(T sourceObj,T defaultObj){
        return sourceObj==null?defaultObj:sourceObj;
    }

    /**
     * Example: copying a com.x.A into a com.y.B gives the key "com.x.A_com.y.B".
     */
    private static String getKey(Object source, Object target) {
        return source.getClass().getName() + "_" + target.getClass().getName();
    }


    /**
     * Returns null for a null or empty map rather than a bare instance; otherwise the class needs
     * an accessible no-arg constructor.
     */
    public static <T> T fromMap(Class<T> beanClass, Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        T obj = null;
        try {
            obj = beanClass.newInstance();
            fromMap(obj, map);
            return obj;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Walks the JavaBeans properties of the target's class; a property is set only if it has a
     * setter and the map holds a non-null value under its exact name. Map keys that match no
     * property are ignored.
     */
    public static <T> void fromMap(T targetObject, Map<String, Object> map) {
        if (map == null || map.isEmpty()) {
            return;
        }
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(targetObject.getClass());
        } catch (IntrospectionException e) {
            throw new RuntimeException(e);
        }
        PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
        for (PropertyDescriptor property : propertyDescriptors) {
            Method setter = property.getWriteMethod();
            Object object = map.get(property.getName());
            if(object==null || setter==null){
                continue;
            }
            try {
                // The converter receives the declared property type, so the String "42" for an int
                // property becomes Integer 42; if the call fails, the debug log records it and the
                // property keeps its old value.
                setter.invoke(targetObject, myConverter.convert(object,property.getPropertyType(),""));
            } catch (Exception e) {
                logger.debug("fromMap error, class:{},propertyName:{},value:{}",targetObject.getClass().getName(),property.getName(),object);
            }
        }
        return;
    }

    /**
     * Builds a new HashMap of property name to value; properties with no getter, a null value or a
     * throwing getter are left out.
     */
    public static Map<String, Object> toMap(Object obj) {
        if (obj == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        BeanInfo beanInfo = null;
        try {
            beanInfo = Introspector.getBeanInfo(obj.getClass());
        } catch (IntrospectionException e) {
            throw new RuntimeException(e);
        }
        PropertyDescriptor[] propertyDescriptors = beanInfo.getPropertyDescriptors();
        for (PropertyDescriptor property : propertyDescriptors) {
            String key = property.getName();
            // Skips the "class" pseudo-property that every bean exposes through getClass.
            if (key.compareToIgnoreCase("class") == 0) {
                continue;
            }
            Method getter = property.getReadMethod();
            Object value = null;
            try {
                value = getter!=null ? getter.invoke(obj) : null;
            } catch (IllegalAccessException | InvocationTargetException e) {
                logger.debug("toMap error, class:{},propertyName:{},value:{}",obj.getClass().getName(),property.getName(),value);
            }
            if(value!=null) {
                map.put(key, value);
            }
        }
        return map;
    }

    /**
     * Returns the source value unchanged when it already has the target class, when no converter
     * is registered for the target, or when conversion throws, so a mismatch surfaces at the
     * setter call.
     */
    private static class MyConverter implements Converter {
        @Override
        public Object convert(Object sourceValue, Class targetClass, Object methodName){
            if (sourceValue==null) {return null;}
            // A primitive target never equals a wrapper class here, so an Integer headed for an
            // int property still goes through the lookup below.
            if (sourceValue.getClass().equals(targetClass)){return sourceValue;}
            // 原始类型的转换(原始类型与包装类型转换， 包装类型与包装类型转换)
            Function<Object, ?> convert =  CONVERT_MAP.get(targetClass);
            if(convert == null){return sourceValue;}
            try {
                return convert.apply(sourceValue);
            } catch (Exception e) {
                logger.debug("MyConvert error, targetClass:{},methodName:{},sourceValue:{}",targetClass.getName(),methodName,sourceValue);
                return sourceValue;
            }
        }
    }

    private static MyConverter myConverter = new MyConverter();

    /**
     * Keyed by both primitive and wrapper class, so int.class and Integer.class share one
     * function.
     */
    private final static Map<Class, Function<Object, ?>> CONVERT_MAP = new HashMap<>();

    static{
        // Integer is widened directly; other values go through their string, so "12" becomes 12L
        // and "1.5" throws NumberFormatException, which convert catches.
        Function<Object, Long> longConvert = value -> {
            if(value.getClass().equals(Integer.class)){
                return ((Integer)value).longValue();
            }
            return Long.valueOf(value.toString());
        };
        // A Long is narrowed by truncation, so 4294967297L becomes 1.
        Function<Object, Integer> integerConvert = value -> {
            if(value.getClass().equals(Long.class)){
                return ((Long)value).intValue();
            }
            return Integer.valueOf(value.toString());
        };
        // Integer and Long are narrowed by truncation, so 300 becomes 44; a string must lie in
        // byte range or Byte.valueOf throws.
        Function<Object, Byte> byteConvert = value -> {
            if(value.getClass().equals(Integer.class)){
                return ((Integer)value).byteValue();
            }
            if(value.getClass().equals(Long.class)){
                return ((Long)value).byteValue();
            }
            return Byte.valueOf(value.toString());
        };
        Function<Object, Short> shortConvert = value -> {
            if(value.getClass().equals(Integer.class)){
                return ((Integer)value).shortValue();
            }
            if(value.getClass().equals(Long.class)){
                return ((Long)value).shortValue();
            }
            return Short.valueOf(value.toString());
        };
        CONVERT_MAP.put(long.class, longConvert);
        CONVERT_MAP.put(Long.class, longConvert);
        CONVERT_MAP.put(Integer.class, integerConvert);
        CONVERT_MAP.put(int.class, integerConvert);
        CONVERT_MAP.put(Byte.class, byteConvert);
        CONVERT_MAP.put(byte.class, byteConvert);
        CONVERT_MAP.put(Short.class, shortConvert);
        CONVERT_MAP.put(short.class, shortConvert);
        CONVERT_MAP.put(Float.class, value -> Float.valueOf(value.toString()));
        CONVERT_MAP.put(float.class, value -> Float.valueOf(value.toString()));
        CONVERT_MAP.put(Double.class, value -> Double.valueOf(value.toString()));
        CONVERT_MAP.put(double.class, value -> Double.valueOf(value.toString()));
    }

    /**
     * Serializes the source to JSON with JsonUtil and parses it back into the type described by
     * typeRef, yielding new objects built from that text.
     */
    public static <T> T deepCopyWithJson(Object source, TypeReference<T> typeRef) {
        String json = JsonUtil.objectToJson(source);
        return JsonUtil.jsonToObject(json, typeRef);
    }
}
