/*
 * Exercises the static Timer against real time, and the static Stopwatch, putting shared static
 * state back afterwards. The timer test waits for three ticks of a repeating id and then stops it.
 * It checks that nothing more arrives after the stop, and that the one-shot id fired exactly once.
 */
package com.borland.jbcl.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.jupiter.api.Test;

class TimerTest {
  @Test
  void timerFiresItsClientUntilStoppedAndOnceWhenNotRepeating() throws Exception {
    List<Integer> fired = new CopyOnWriteArrayList<>();
    TimerClient client = fired::add;
    // stopping before any timer was ever started does nothing
    TimerTasks started = Timer.tasks;
    // The task set is taken away and put back, so stopTimer runs with none, and the later timers
    // use the original.
    Timer.tasks = null;
    Timer.stopTimer(client, 7);
    Timer.tasks = started;
    Timer.startTimer(client, 7, 20, true);
    Timer.startTimer(client, 9, 30, false);
    // Waits up to 100 x 20 ms for three firings of id 7.
    for (int i = 0; i < 100 && fired.stream().filter(id -> id == 7).count() < 3; i++) {
      Thread.sleep(20);
    }
    Timer.stopTimer(client, 7);
    // Lets any tick already due arrive, then compares counts over a further 150 ms.
    Thread.sleep(150);
    int count = fired.size();
    Thread.sleep(150);
    assertEquals(count, fired.size());
    assertTrue(fired.stream().filter(id -> id == 7).count() >= 3);
    assertEquals(1, fired.stream().filter(id -> id == 9).count());
  }

  @Test
  void stopwatchTimesWhatItWraps() throws Exception {
    Stopwatch.enabled = true;
    try {
      Stopwatch.start("load");
      Thread.sleep(30);
      assertTrue(Stopwatch.lap() >= 30);
      assertTrue(Stopwatch.stop() >= 30);
      assertEquals(0, Stopwatch.depth);

      // A nested watch is indented by a hidden padding string, which is empty.
      Stopwatch.start("outer");
      Stopwatch.start("inner");
      assertThrows(StringIndexOutOfBoundsException.class, Stopwatch::stop);
    } finally {
      Stopwatch.enabled = false;
      // enabled and depth are static, and the nested start leaves depth raised, so both are reset
      // here.
      Stopwatch.depth = 0;
    }
  }
}
