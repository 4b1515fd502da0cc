package com.jz.bpm.component.function.user_info.data.repository.datasource;

public interface UserDataStore {
}
