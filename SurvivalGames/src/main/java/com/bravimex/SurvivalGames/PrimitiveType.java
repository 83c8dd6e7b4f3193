/*
 * Pairs each Java primitive class with its wrapper class in one constant, for reflection code that
 * compares parameter lists. The static block runs after all constants exist and puts both the
 * primitive and the wrapper class of each constant into typeMap as keys.
 */
package com.bravimex.SurvivalGames;

import java.util.HashMap;
import java.util.Map;

public enum PrimitiveType {
	BYTE(Byte.TYPE, Byte.class),
	SHORT(Short.TYPE, Short.class),
	INTEGER(Integer.TYPE, Integer.class),
	LONG(Long.TYPE, Long.class),
	CHARACTER(Character.TYPE, Character.class),
	FLOAT(Float.TYPE, Float.class),
	DOUBLE(Double.TYPE, Double.class),
	BOOLEAN(Boolean.TYPE, Boolean.class);

	private final Class<?> primitiveType;
	private final Class<?> wrapperType;
	private static final Map<Class<?>, PrimitiveType> typeMap = new HashMap();

	private PrimitiveType(Class<?> primitiveType, Class<?> wrapperType) {
		this.primitiveType = primitiveType;
		this.wrapperType = wrapperType;
	}

	/**
	 * Returns a new array in which each primitive or wrapper class becomes its primitive class and
	 * any other class is kept. Null input gives an empty array; for example, {Integer.class,
	 * String.class} gives {int.class, String.class}.
	 */
	public static Class<?>[] toPrimitiveTypes(Class<?>[] types) {
		if (types == null) {
			types = new Class[0];
		}
		Class[] primamitysTypes = new Class[types.length];
		for (int index = 0; index < primamitysTypes.length; index++) {
			PrimitiveType primitive = (PrimitiveType) typeMap.get(types[index]);
			Class<?> primitiveType = primitive == null ? types[index]
					: primitive.primitiveType;
			primamitysTypes[index] = primitiveType;
		}
		return primamitysTypes;
	}

	/**
	 * True only when both arrays are non-null and equally long, and each child type equals the
	 * parent type at the same index or is its supertype. So {Object.class} matches {String.class},
	 * but not the reverse.
	 */
	public static boolean parametersMatch(Class<?>[] childTypes,
			Class<?>[] parentTypes) {
		if ((childTypes == null) || (parentTypes == null)
				|| (childTypes.length != parentTypes.length)) {
			return false;
		}
		for (int index = 0; index < childTypes.length; index++) {
			if ((!childTypes[index].equals(parentTypes[index]))
					&& (!childTypes[index].isAssignableFrom(parentTypes[index]))) {
				return false;
			}
		}
		return true;
	}

	static {
		for (PrimitiveType primitive : values()) {
			typeMap.put(primitive.primitiveType, primitive);
			typeMap.put(primitive.wrapperType, primitive);
		}
	}
}
