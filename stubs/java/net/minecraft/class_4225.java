// Stand-in for Minecraft's audio Library: which output device is open. The stand-in's devices never change.
package net.minecraft;

import java.util.List;

public class class_4225 {
    /** The sound device option's values: "" is the system's default device, the first one here. */
    static final List<String> DEVICES = List.of("", "OpenAL Soft on Speakers", "OpenAL Soft on Headphones");
    private String device;

    void open(String name) { device = name.isEmpty() ? DEVICES.get(1) : name; }

    /** Whether the default device changed since it was opened. */
    public boolean method_38724() { return false; }

    public String method_38722() { return device; }
}
