/*
 * Maps each key to a bucket of values and keeps buckets in a circular doubly linked list, with
 * head as a sentinel so no link is ever null. get moves a bucket to just after head and pops its
 * newest value. put links a new bucket just before head and appends to it. removeLeastRecent walks
 * backward from head.prev, so buckets that were put but never read are drained first. When an
 * equal key already has a bucket, or a bucket is discarded, the key object passed in or stored is
 * handed to offer().
 */
package com.ads;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupedLinkedMap<K extends PoolKey, V> {
  public final LinkedEntry<K, V> head = new LinkedEntry<>();
  public final Map<K, LinkedEntry<K, V>> entries = new HashMap<>();

  /**
   * On a miss this creates and registers an empty bucket and returns null, so a later put for the
   * same key reuses it; on a hit the caller's key object is offered because the stored one is
   * kept.
   */
  public V get(K key) {
    LinkedEntry<K, V> entry = entries.get(key);
    if (entry == null) {
      entry = new LinkedEntry<>(key);
      entries.put(key, entry);
    } else {
      key.offer();
    }

    // Unlink the entry and make it the most recently accessed
    entry.prev.next = entry.next;
    entry.next.prev = entry.prev;
    // For a new bucket the unlink above is a no-op, since its prev and next still point to itself;
    // either way it is now spliced in right after head.
    entry.prev = head;
    entry.next = head.next;
    updateEntry(entry);

    // Values come back last in, first out within a bucket; null means the bucket is empty or never
    // had a list.
    return entry.removeLastValue();
  }

  public void put(K key, V value) {
    LinkedEntry<K, V> entry = entries.get(key);

    if (entry == null) {
      entry = new LinkedEntry<>(key);
      // Unlink the entry and make it the least recently accessed
      entry.prev.next = entry.next;
      entry.next.prev = entry.prev;
      // A new bucket goes to the tail, the least recent end, so removeLeastRecent reaches it
      // before any bucket touched by get.
      entry.prev = head.prev;
      entry.next = head;
      updateEntry(entry);
      entries.put(key, entry);
    } else {
      key.offer();
    }

    // The value list is created lazily, so buckets made only by get carry a null list until their
    // first put.
    if (entry.values == null) {
      entry.values = new ArrayList<>();
    }
    entry.values.add(value);
  }

  /**
   * Example: head <-> A[x] <-> B[] gives B first; B is empty, so it is unlinked, dropped from the
   * map and its key offered, then A yields x. Returns null once every bucket is gone and only head
   * remains.
   */
  public V removeLeastRecent() {
    for (LinkedEntry<K, V> last = head.prev; !last.equals(head); last = last.prev) {
      V removed = last.removeLastValue();
      if (removed != null) {
        return removed;
      }

      // Unlinking leaves last.prev unchanged, so the loop step to last.prev still reaches the next
      // older bucket.
      last.prev.next = last.next;
      last.next.prev = last.prev;
      entries.remove(last.key);
      last.key.offer();
    }

    return null;
  }

  @Override public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("GroupedLinkedMap( ");
    boolean hadAtLeastOneItem = false;
    // Walks from most to least recent, printing each key with its bucket size, e.g.
    // "GroupedLinkedMap( {a:2}, {b:0} )".
    for (LinkedEntry<K, V> entry = head.next; !entry.equals(head); entry = entry.next) {
      hadAtLeastOneItem = true;
      result.append('{').append(entry.key).append(':').append(entry.values != null ? entry.values.size() : 0).append("}, ");
    }
    if (hadAtLeastOneItem) {
      // Drops the trailing ", " after the final bucket.
      result.delete(result.length() - 2, result.length());
    }
    return result.append(" )").toString();
  }

  /**
   * Callers must set entry.prev and entry.next first; this then points both neighbours back at
   * entry.
   */
  public static <K, V> void updateEntry(LinkedEntry<K, V> entry) {
    entry.next.prev = entry;
    entry.prev.next = entry;
  }

  /** An entry in the linked list that contains a bucket of values with the same key */
  public static class LinkedEntry<K, V> {
    public final K key;
    public List<V> values;
    /**
     * A fresh entry links to itself, which makes a lone head a valid empty circle.
     */
    public LinkedEntry<K, V> next = this;
    public LinkedEntry<K, V> prev = this;

    // Used for the head of the list
    public LinkedEntry() {
      this(null);
    }

    public LinkedEntry(K key) {
      this.key = key;
    }

    public V removeLastValue() {
      // A null list counts as size 0, so this never throws on an unfilled bucket.
      final int valueSize = values != null ? values.size() : 0;
      return valueSize > 0 ? values.remove(valueSize - 1) : null;
    }
  }
}
