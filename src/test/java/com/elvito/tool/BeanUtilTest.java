/*
 * Checks BeanUtil copying between beans, maps and lists. Properties are copied only where both
 * name and type match. fromMap converts numbers, narrowing them where needed, and leaves fields it
 * cannot convert unset. toMap leaves out null fields and the class entry. The JSON deep copy gives
 * equal but distinct objects.
 */
package com.elvito.tool;

import static org.junit.jupiter.api.Assertions.*;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.junit.jupiter.api.Test;

class BeanUtilTest {

    @Data
    public static class Person {
        private Long id;
        private String name;
        private Integer age;
        /**
         * These fields are primitives, so unset ones read 0 instead of null.
         */
        private double score;
        private short rank;
    }

    @Data
    public static class PersonView {
        private String name;
        private String age;
    }

    private static Person person() {
        Person person = new Person();
        person.setId(5L);
        person.setName("Ann");
        person.setAge(30);
        return person;
    }

    @Test
    void copiesBeansAndLists() {
        PersonView view = new PersonView();
        // The preset value shows that age is left alone, since it is an Integer in Person but a
        // String here.
        view.setAge("old");
        BeanUtil.copyProperties(view, person());
        assertEquals("Ann", view.getName());
        // same name, other type: not copied
        assertEquals("old", view.getAge());
        assertEquals("Ann", BeanUtil.toBean(person(), PersonView.class).getName());

        Map<String, Object> map = new HashMap<>();
        map.put("name", "Bob");
        // The list mixes a bean and a map; each element becomes a new PersonView filled by
        // property name.
        List<PersonView> views = BeanUtil.copyToList(Arrays.asList(person(), map), PersonView.class);
        assertEquals("Ann", views.get(0).getName());
        assertEquals("Bob", views.get(1).getName());
        assertEquals("x", BeanUtil.ifNullThen(null, "x"));
    }

    @Test
    void fromMapConvertsNumbersAndSkipsNullsAndBadValues() {
        Map<String, Object> map = new HashMap<>();
        map.put("id", 5);
        // 4294967297 is 2^32 + 1; narrowing it to int keeps the low 32 bits, which gives an age of
        // 1.
        map.put("age", 4294967297L);
        map.put("score", "1.5");
        // 300 fits in a short, so rank keeps 300.
        map.put("rank", 300);
        map.put("name", null);
        Person person = BeanUtil.fromMap(Person.class, map);
        assertEquals(5L, person.getId());
        assertEquals(1, person.getAge());
        assertEquals(1.5, person.getScore());
        assertEquals(300, person.getRank());
        assertNull(person.getName());

        // A decimal string cannot become an Integer, so age stays null while the rest of the
        // object is still built.
        map.put("age", "1.5");
        assertNull(BeanUtil.fromMap(Person.class, map).getAge());
        // An empty map gives null, not an empty Person.
        assertNull(BeanUtil.fromMap(Person.class, new HashMap<>()));
    }

    @Test
    void toMapSkipsNullsAndJsonCopyIsDeep() {
        Person person = person();
        person.setName(null);
        Map<String, Object> map = BeanUtil.toMap(person);
        assertFalse(map.containsKey("name"));
        // getClass produces no entry, so the map holds only the bean's own properties.
        assertFalse(map.containsKey("class"));
        assertEquals(30, map.get("age"));

        // The anonymous TypeReference keeps the element type List<Person>, so the copy is rebuilt
        // as Person objects instead of maps.
        List<Person> copy = BeanUtil.deepCopyWithJson(Arrays.asList(person), new TypeReference<List<Person>>() {
        });
        assertEquals(person, copy.get(0));
        assertNotSame(person, copy.get(0));
    }
}
