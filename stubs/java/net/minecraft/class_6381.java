// Stand-in for Minecraft's NarratedElementType.
package net.minecraft;

public enum class_6381 { field_33788 }
