package org.valvoVo.components.map;
