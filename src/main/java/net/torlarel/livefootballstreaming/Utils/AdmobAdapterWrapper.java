package net.torlarel.livefootballstreaming.Utils;

/**
 * Only used as a field type; has no members.
 */
public class AdmobAdapterWrapper {
}
