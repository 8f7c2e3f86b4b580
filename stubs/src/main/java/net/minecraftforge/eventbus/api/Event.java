// Stand-in for Minecraft Forge 43, not Forge's code: the plain part of it that Epic Trees calls.
package net.minecraftforge.eventbus.api;

public class Event {
}
