// Stand-in for Mojang's DataFixerUpper DynamicOps: builds and reads primitive values of one format.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createBoolean(boolean value);
    T createInt(int value);
    T createDouble(double value);
    T createString(String value);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<Number> getNumberValue(T input);
    DataResult<String> getStringValue(T input);
}
