package com.zaltatro.ultimatetv.data.dao;

import com.zaltatro.ultimatetv.data.entity.User;
import io.reactivex.Maybe;
import java.util.List;

/**
 * Reads and writes the stored users (table User).
 */
public interface LyricDao {

    long insert(User user);

    int delete(User user);

    int deleteAll();

    Maybe<List<User>> getAll();

    int update(User user);

    User getByUserId(String userId);

    Maybe<User> observeByUserId(String userId);

    User getFirstUser();
}
