package com.miretro.streammagic.setup

/**
 * Written from its only caller (StateChange): a side effect that may go with a state change. No
 * command is named anywhere in the code, so it has no kinds.
 */
sealed class Command
