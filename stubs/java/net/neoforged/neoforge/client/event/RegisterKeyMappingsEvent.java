// Stand-in for NeoForge's RegisterKeyMappingsEvent: a key registered here joins the game's key list.
package net.neoforged.neoforge.client.event;

import java.util.Arrays;

import net.minecraft.class_304;
import net.minecraft.class_315;
import net.neoforged.bus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final class_315 options;

    public RegisterKeyMappingsEvent(class_315 options) {
        this.options = options;
    }

    public void register(class_304 key) {
        options.field_1839 = Arrays.copyOf(options.field_1839, options.field_1839.length + 1);
        options.field_1839[options.field_1839.length - 1] = key;
    }
}
