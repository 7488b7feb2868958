package com.dalsaria.dbmusic.model.bean.rxbus;

import java.io.Serializable;

/**
 * The personalized-recommendation setting changed.
 */
public class PersonalizedRecommendationsEvent implements Serializable {
}
