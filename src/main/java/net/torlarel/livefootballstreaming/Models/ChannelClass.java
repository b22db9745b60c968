package net.torlarel.livefootballstreaming.Models;

/**
 * Only used as a field type; has no members.
 */
public class ChannelClass {
}
