package unnamed;

import kotlinx.coroutines.sync.Mutex;

// Stands for kotlinx.coroutines' Mutex as the copied frames name it (a spilled lock of a suspend function).
public interface Mutex2 extends Mutex {
}
